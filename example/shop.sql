CREATE SCHEMA IF NOT EXISTS shop;
CREATE TABLE IF NOT EXISTS shop.fruit (id INT PRIMARY KEY, name VARCHAR(20) NOT NULL);
MERGE INTO shop.fruit KEY (id) VALUES (1, 'pear'), (2, 'apple'), (3, 'zucchini');
